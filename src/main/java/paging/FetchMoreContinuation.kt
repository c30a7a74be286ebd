package paging
